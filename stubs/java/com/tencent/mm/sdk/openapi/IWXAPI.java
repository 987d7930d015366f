// Stand-in for the outside library class com.tencent.mm.sdk.openapi.IWXAPI: members are added as the app's callers need them.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
}
