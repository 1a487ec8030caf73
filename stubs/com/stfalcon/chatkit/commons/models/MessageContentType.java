// Stand-in for ChatKit's MessageContentType (com.github.stfalcon:chatkit, not served): marks a message with custom content.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
}
