/*
 * The stand-in server's in-memory state, first filled from stubs/stub/data.json. Each part of the
 * stand-in adds the fields it keeps; the file holds their first values under the same names.
 */
package stub;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StubState {

    static StubState load() {
        try (Reader reader = new InputStreamReader(
                StubState.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, StubState.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/stub/data.json", e);
        }
    }
}
