/*
 * Declares no members; instances carry nothing but their type.
 */
package com.caldalor.library.model

class DataChatCardCountBean
