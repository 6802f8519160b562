/*
 * An empty class; it holds no data and defines no behaviour.
 */
package com.caldalor.library.model

class ExpressionData
