/*
 * Names chat messages as the messages sent in a completion request.
 */
package prompt

typealias Message = chat.ChatMessage
