// Stand-in for the outside library class com.tencent.mm.sdk.modelbase.BaseResp: members are added as the app's callers need them.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
}
