package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/** An image of an article; no field of it is read. */
class Image : Serializable
