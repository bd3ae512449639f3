/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

public class FaGuan implements Serializable{
}
