/*
 * A serializable pair of a name and an age, both stored as strings.
 */
package com.zalnerex.binli.newui.mbean;

import java.io.Serializable;

public class Student implements Serializable{
        public String name;
        public String age;
}
