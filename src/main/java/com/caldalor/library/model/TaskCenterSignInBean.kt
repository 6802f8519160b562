package com.caldalor.library.model

class TaskCenterSignInBean
