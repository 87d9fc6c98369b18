package com.zalbera.rabbit.person;

/**
 * @packAge com.zalbera.rabbit.person
 */
class PersonEmptyHolder1 {
}
