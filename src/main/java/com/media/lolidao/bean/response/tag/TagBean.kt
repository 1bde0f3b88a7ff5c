/*
 * A tag from the server; TagAdapter shows only its name.
 */
package com.media.lolidao.bean.response.tag

class TagBean(val id: String?, val name: String)
