/*
 * Recruit search request pairing a RecruitFilter with paging typed as IPageRequest rather than
 * PageRequest, plus common info.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.IPageRequest
import com.tencent.easyearn.score.scorehome.model.RecruitFilter

class RecruitRequest (
    commonInfo: CommonInfo,
    val filter: RecruitFilter,
    val page: IPageRequest
) : BaseRequest(commonInfo)
