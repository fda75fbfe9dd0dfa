/*
 * Network condition constants; the shown code gives them only a name and an ordinal, with no
 * values or behavior.
 */
package work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
