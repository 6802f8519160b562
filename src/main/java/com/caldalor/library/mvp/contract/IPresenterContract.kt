/*
 * A marker interface with no members; BaseDialogMvpFragment bounds its presenter type by it.
 */
package com.caldalor.library.mvp.contract

interface IPresenterContract
