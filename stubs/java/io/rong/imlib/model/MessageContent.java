// Stand-in for RongCloud's IM (a cloud service, not served): what a message carries.
package io.rong.imlib.model;

public abstract class MessageContent {
}
