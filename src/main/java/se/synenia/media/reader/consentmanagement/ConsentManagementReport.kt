package se.synenia.media.reader.consentmanagement

/** The user's consents as a CMP reports them (consent by service or purpose id). */
data class ConsentManagementReport(
    val type: String,
    val version: String?,
    val consents: Map<String, Boolean>,
    val contents: String?,
    val securitySignature: String?,
)
