package com.tencent.easyearn.confirm.collect.ui
