/*
 * An empty class with a lowercase name; it has no members.
 */
package com.caldalor.library.model

class showOnLineRemind
