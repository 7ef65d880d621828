/*
 * Pairs one set of temporary key credentials with a Scope value.
 */
package com.tencent.easyearn.framework.network

class CredentialsInfo(val credentials: CosTmpKeyInfo, val scope: Scope)
