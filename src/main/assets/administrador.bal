{"views":[

]}
