// Stand-in for the outside library class com.tencent.mm.sdk.openapi.IWXAPIEventHandler: members are added as the app's callers need them.
package com.tencent.mm.sdk.openapi;

public class IWXAPIEventHandler {
}
