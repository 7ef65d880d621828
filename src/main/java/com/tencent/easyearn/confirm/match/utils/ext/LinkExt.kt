package com.tencent.easyearn.confirm.match.utils.ext
