/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.vr.heymandi.controller.conversation;

public final class ConversationPlaceholder {}
