package com.renravex.adapters;

/*** ********************************************** ***/
//******************** SNActionAdapter Class ***********
/*** ********************************************** ***/
public class SNActionAdapter extends SNBaseAdapter{
}
