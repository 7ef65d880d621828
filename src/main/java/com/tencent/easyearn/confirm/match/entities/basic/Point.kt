package com.tencent.easyearn.confirm.match.entities.basic
