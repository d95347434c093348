package com.obralin.technicianapp;

import com.obralin.technicianapp.screens.screens.Login;
import com.obralin.technicianapp.screens.screens.SplashScreen;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashGoesToLoginWhenOnline() {
        SplashScreen splash = start(SplashScreen.class);
        idle(2500);
        follow(splash, Login.class);
    }
}
