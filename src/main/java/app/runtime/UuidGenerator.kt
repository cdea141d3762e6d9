/*
 * Produces IDs as random UUID strings in canonical hyphenated form.
 */
package app.runtime

import java.util.UUID

class UuidGenerator: IdGenerator {

    override fun generate(): String {
        return UUID.randomUUID().toString()
    }
}
