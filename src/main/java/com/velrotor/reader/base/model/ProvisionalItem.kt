package com.velrotor.reader.base.model

import java.io.Serializable

/** An item the user was buying when sent to log in, passed on to the login screen. */
class ProvisionalItem : Serializable
