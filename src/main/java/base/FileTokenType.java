/*
 * Reordering the constants changes TokenType: UNKNOWN is 0 and ATTACHMENT 1.
 */
package base;

/** What a file token allows; its ordinal is the token's TokenType. */
public enum FileTokenType {
    UNKNOWN,
    ATTACHMENT
}
