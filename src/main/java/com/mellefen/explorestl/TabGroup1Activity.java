/*
 * Tab group whose first child is mainmenu, started under the id "mainmenu".
 */
package com.mellefen.explorestl;

import android.content.Intent;
import android.os.Bundle;

public class TabGroup1Activity extends maingroup
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);        
		startChildActivity("mainmenu", new Intent(getBaseContext(), mainmenu.class));
	}
	
}
