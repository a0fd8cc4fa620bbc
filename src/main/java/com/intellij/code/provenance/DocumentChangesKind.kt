package com.intellij.code.provenance

/** Who made a document change: a person or AI code. */
enum class DocumentChangesKind {
  HUMAN_CHANGE,
  AI_CHANGE;

  companion object {
    val HUMAN = setOf(HUMAN_CHANGE)
    val AI = setOf(AI_CHANGE)
  }
}
