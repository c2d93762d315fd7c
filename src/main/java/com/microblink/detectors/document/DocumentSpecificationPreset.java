/*
 * Five preset document kinds: two ID card formats, a cheque, and A4 in portrait and landscape.
 */
package com.microblink.detectors.document;

public enum DocumentSpecificationPreset {
    DOCUMENT_SPECIFICATION_PRESET_ID1_CARD,
    DOCUMENT_SPECIFICATION_PRESET_ID2_CARD,
    DOCUMENT_SPECIFICATION_PRESET_CHEQUE,
    DOCUMENT_SPECIFICATION_PRESET_A4_PORTRAIT,
    DOCUMENT_SPECIFICATION_PRESET_A4_LANDSCAPE
}
