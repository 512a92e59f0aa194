package com.app.bean;

public class Ini {
}
