/*
 * Declares no fields or methods; its instances carry no data.
 */
package com.torravex.app.flybook.model;

public class CommonBean {

}
