package com.tencent.haina.libmosaic;

public final class R {
  private R() {
  }
}
