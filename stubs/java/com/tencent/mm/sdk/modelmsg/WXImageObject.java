// Stand-in for the outside library class com.tencent.mm.sdk.modelmsg.WXImageObject: members are added as the app's callers need them.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
}
