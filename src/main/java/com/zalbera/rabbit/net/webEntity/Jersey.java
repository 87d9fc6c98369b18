package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class Jersey implements Serializable {
    public String thumb;
}
