/*
 * Enumerates the three document kinds CPF, PCCC and CURP.
 */
package app.identity

enum class DocumentType { CPF, PCCC, CURP }
