// Stands in for the IDE.
package com.intellij.ui

import java.awt.Color

object JBColor { val GRAY: Color = Color.GRAY }
