// Stand-in for the outside library class com.tencent.mm.sdk.modelbase.BaseReq: members are added as the app's callers need them.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
