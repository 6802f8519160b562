/*
 * An empty type: no fields or behaviour, only the type itself.
 */
package com.caldalor.library.model

class DataBeginnerTaskBean
