/*
 * One entry in a chat request's messages: its text and role string.
 */
package chat

data class ChatMessage(val content: String, val role: String)
