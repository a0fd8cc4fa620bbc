// Stands in for the IDE.
package com.intellij.openapi.application

import javax.swing.SwingUtilities

fun runInEdt(runnable: () -> Unit) =
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
