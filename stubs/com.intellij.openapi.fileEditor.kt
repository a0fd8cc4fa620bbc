// Stands in for the IDE.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile

object FileDocumentManager {
  private val documents = HashMap<VirtualFile, Document>()

  fun getInstance() = this
  /**
   * This stub never returns null; the IDE's may.
   */
  fun getDocument(file: VirtualFile) = documents.getOrPut(file) { Document(file.content) }
  fun getFile(document: Document) = documents.keys.firstOrNull { documents[it] === document }
}
