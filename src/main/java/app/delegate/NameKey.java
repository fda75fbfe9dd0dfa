/*
 * Wraps a name string as a key whose equality, hash code and printed text all come from that name
 * alone.
 */
package app.delegate;

import kotlin.jvm.internal.Intrinsics;

public final class NameKey {
    public final String name;

    public NameKey(String str) {
        Intrinsics.e(str, "name");
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NameKey) {
            return Intrinsics.areEqual(this.name, ((NameKey) obj).name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This agrees with equals, so two keys with equal names share a hash code and match in
        // hash-based collections.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
