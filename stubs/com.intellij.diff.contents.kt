// Stands in for the IDE.
package com.intellij.diff.contents

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile

interface DiffContent

class DocumentContent(val document: Document, val highlightFile: VirtualFile? = null) : DiffContent
