package app.io

import java.io.File

/** Writes a shared file's decoded bytes, replacing any earlier content. */
internal object FileBytesWriter {
    fun write(file: File, fileData: ByteArray) {
        file.writeBytes(fileData)
    }
}
