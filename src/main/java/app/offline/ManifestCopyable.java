/*
 * Returns a copy of the object built from the given list of stream keys.
 */
package app.offline;

import java.util.List;

public interface ManifestCopyable {
    Object copyWith(List streamKeys);
}
