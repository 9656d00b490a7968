package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** The main theme of an article; no field of it is read. */
class PrimaryTheme : Serializable
