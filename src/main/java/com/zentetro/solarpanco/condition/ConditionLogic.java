/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentetro.solarpanco.condition;

public class ConditionLogic {

}
