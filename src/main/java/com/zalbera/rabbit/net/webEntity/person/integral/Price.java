package com.zalbera.rabbit.net.webEntity.person.integral;

public class Price {
    public float amount;
}
