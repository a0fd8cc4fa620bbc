// Stands in for the IDE.
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Document

class DocumentEvent(val document: Document, val offset: Int, val oldFragment: String, val newFragment: String)

/**
 * This stub has only documentChanged, which must be overridden; the IDE's listener also has
 * beforeDocumentChange, and both have empty defaults.
 */
interface DocumentListener { fun documentChanged(event: DocumentEvent) }
