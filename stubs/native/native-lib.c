/* Stand-in for the Chinese pinyin engine libnative-lib.so (core/LocalRecognizeZh): plain-text dictionary in <package>/models. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* models/words.txt: word TAB syllables joined by ' TAB weight; models/syllables.txt: one syllable a line;
 * models/predict.txt: text TAB following word TAB weight; user_data/user_words.txt: word TAB syllables TAB count. */
#define USER_BOOST 500
#define MAX_CANDIDATES 100
#define MAX_CHOICES 24

typedef struct { char *word; char *pinyin; char **syl; int nsyl; long weight; long user; } Entry;
typedef struct { char *a; char *b; long weight; } Pair;
typedef struct { char *text; long score; int used; int partial; } Cand;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Entry *entries; static int nentries, centries;
static Pair *pairs; static int npairs, cpairs;
static char **syllables; static long *sylWeight; static int nsyllables, csyllables;
static char *dictDir;
static int loaded;

static void *grow(void *p, int *cap, int need, size_t size) {
    if (need <= *cap) return p;
    int n = *cap ? *cap * 2 : 64;
    while (n < need) n *= 2;
    void *q = realloc(p, (size_t) n * size);
    if (!q) { perror("native-lib"); abort(); }
    *cap = n;
    return q;
}

static char *dupn(const char *s, size_t n) {
    char *d = malloc(n + 1);
    if (!d) abort();
    memcpy(d, s, n);
    d[n] = 0;
    return d;
}

/* UTF-8 of BMP characters only, so that NewStringUTF gets the same bytes as modified UTF-8. */
static int bmp_utf8(const char *s) {
    const unsigned char *p = (const unsigned char *) s;
    for (; *p; p++) {
        int n = *p < 0x80 ? 0 : (*p & 0xE0) == 0xC0 ? 1 : (*p & 0xF0) == 0xE0 ? 2 : -1;
        if (n < 0 || *p == 0xC0 || *p == 0xC1 || (*p == 0xED && p[1] >= 0xA0)) return 0;
        for (; n > 0; n--) if ((*++p & 0xC0) != 0x80) return 0;
    }
    return 1;
}

/* Reads a text file and splits each line at tabs; calls fn with the fields. */
static void read_lines(const char *path, void (*fn)(char **f, int n)) {
    FILE *fp = fopen(path, "rb");
    if (!fp) return;
    char *line = NULL; size_t cap = 0; ssize_t len;
    while ((len = getline(&line, &cap, fp)) >= 0) {
        while (len > 0 && (line[len - 1] == '\n' || line[len - 1] == '\r')) line[--len] = 0;
        if (len == 0 || line[0] == '#' || !bmp_utf8(line)) continue;
        char *f[4]; int n = 0; char *s = line;
        f[n++] = s;
        while (n < 4 && (s = strchr(s, '\t'))) { *s++ = 0; f[n++] = s; }
        fn(f, n);
    }
    free(line);
    fclose(fp);
}

static int find_syllable(const char *s, size_t n) {
    for (int i = 0; i < nsyllables; i++) if (strlen(syllables[i]) == n && !strncmp(syllables[i], s, n)) return i;
    return -1;
}

static void add_syllable(const char *s, size_t n) {
    if (n == 0 || find_syllable(s, n) >= 0) return;
    int c = csyllables;
    syllables = grow(syllables, &csyllables, nsyllables + 1, sizeof(char *));
    sylWeight = grow(sylWeight, &c, nsyllables + 1, sizeof(long));
    syllables[nsyllables] = dupn(s, n);
    sylWeight[nsyllables++] = 0;
}

static int find_entry(const char *word, const char *pinyin) {
    for (int i = 0; i < nentries; i++)
        if (!strcmp(entries[i].word, word) && (!pinyin || !strcmp(entries[i].pinyin, pinyin))) return i;
    return -1;
}

static int add_entry(const char *word, const char *pinyin, long weight) {
    if (!*word || !*pinyin) return -1;
    int i = find_entry(word, pinyin);
    if (i >= 0) { entries[i].weight += weight; return i; }
    entries = grow(entries, &centries, nentries + 1, sizeof(Entry));
    Entry *e = &entries[nentries];
    e->word = dupn(word, strlen(word));
    e->pinyin = dupn(pinyin, strlen(pinyin));
    e->nsyl = 1;
    for (const char *p = pinyin; *p; p++) if (*p == '\'') e->nsyl++;
    e->syl = malloc(sizeof(char *) * e->nsyl);
    if (!e->syl) abort();
    const char *s = pinyin;
    for (int k = 0; k < e->nsyl; k++) {
        const char *t = strchr(s, '\'');
        size_t n = t ? (size_t) (t - s) : strlen(s);
        e->syl[k] = dupn(s, n);
        add_syllable(s, n);
        s = t ? t + 1 : s + n;
    }
    e->weight = weight;
    e->user = 0;
    return nentries++;
}

static void on_word(char **f, int n) { if (n >= 3) add_entry(f[0], f[1], atol(f[2])); }
static void on_syllable(char **f, int n) { (void) n; add_syllable(f[0], strlen(f[0])); }
static void on_user(char **f, int n) {
    if (n < 3) return;
    int i = find_entry(f[0], f[1]);
    if (i < 0) i = add_entry(f[0], f[1], 0);
    if (i >= 0) entries[i].user += atol(f[2]);
}
static void on_pair(char **f, int n) {
    if (n < 3 || !*f[0] || !*f[1]) return;
    pairs = grow(pairs, &cpairs, npairs + 1, sizeof(Pair));
    pairs[npairs].a = dupn(f[0], strlen(f[0]));
    pairs[npairs].b = dupn(f[1], strlen(f[1]));
    pairs[npairs++].weight = atol(f[2]);
}

static void free_all(void) {
    for (int i = 0; i < nentries; i++) {
        for (int k = 0; k < entries[i].nsyl; k++) free(entries[i].syl[k]);
        free(entries[i].syl); free(entries[i].word); free(entries[i].pinyin);
    }
    for (int i = 0; i < npairs; i++) { free(pairs[i].a); free(pairs[i].b); }
    for (int i = 0; i < nsyllables; i++) free(syllables[i]);
    free(entries); free(pairs); free(syllables); free(sylWeight); free(dictDir);
    entries = NULL; pairs = NULL; syllables = NULL; sylWeight = NULL; dictDir = NULL;
    nentries = centries = npairs = cpairs = nsyllables = csyllables = 0;
    loaded = 0;
}

static char *path_of(const char *name) {
    size_t n = strlen(dictDir) + strlen(name) + 2;
    char *p = malloc(n);
    if (!p) abort();
    snprintf(p, n, "%s/%s", dictDir, name);
    return p;
}

static void load_file(const char *name, void (*fn)(char **f, int n)) {
    char *p = path_of(name);
    read_lines(p, fn);
    free(p);
}

static long eff(const Entry *e) { return e->weight + e->user * USER_BOOST; }

static void save_user(void) {
    char *dir = path_of("user_data"), *tmp = path_of("user_data/user_words.txt.tmp"), *dst = path_of("user_data/user_words.txt");
    mkdir(dir, 0777);
    FILE *fp = fopen(tmp, "wb");
    if (fp) {
        for (int i = 0; i < nentries; i++)
            if (entries[i].user > 0) fprintf(fp, "%s\t%s\t%ld\n", entries[i].word, entries[i].pinyin, entries[i].user);
        if (fclose(fp) == 0) rename(tmp, dst);
    }
    free(dir); free(tmp); free(dst);
}

/* ---- matching typed input against an entry's syllables ---- */

static const char *KEYS = "22233344455566677778889999";
static char key_of(char c) { return c >= 'a' && c <= 'z' ? KEYS[c - 'a'] : c; }

/* Compares n input characters with syllable letters; nine: input is digits. */
static int same(const char *in, const char *syl, int n, int nine) {
    for (int i = 0; i < n; i++) if (in[i] != (nine ? key_of(syl[i]) : syl[i])) return 0;
    return 1;
}

static int initial_len(const char *y) {
    if ((y[0] == 'z' || y[0] == 'c' || y[0] == 's') && y[1] == 'h') return 2;
    return 1;
}

typedef struct { const char *in; int n; char sep; int nine; char **picked; int npicked; int end; int partial; } Match;

static void match(Match *m, const Entry *e, int k, int i, int partial) {
    if (i < m->n && m->in[i] == m->sep) i++;
    if (k == e->nsyl) {
        if (i > m->end || (i == m->end && partial < m->partial)) { m->end = i; m->partial = partial; }
        return;
    }
    if (i >= m->n) return;
    const char *y = e->syl[k];
    int len = (int) strlen(y), run = 0;
    if (k < m->npicked && strcmp(y, m->picked[k])) return;
    while (i + run < m->n && m->in[i + run] != m->sep) run++;
    if (len <= run && same(m->in + i, y, len, m->nine)) match(m, e, k + 1, i + len, partial);
    if (run > 0 && run < len && same(m->in + i, y, run, m->nine)) match(m, e, k + 1, i + run, partial + 1);
    int ini = initial_len(y);
    if (!m->nine && ini < run && ini < len && same(m->in + i, y, ini, 0)) match(m, e, k + 1, i + ini, partial + 1);
}

static int cmp_cand(const void *a, const void *b) {
    const Cand *x = a, *y = b;
    if (x->used != y->used) return y->used - x->used;
    if (x->partial != y->partial) return x->partial - y->partial;
    return (y->score > x->score) - (y->score < x->score);
}

/* Weight of the pair (tail of context, word), used to favour words that follow the chosen text. */
static long pair_bonus(const char *context, const char *word) {
    size_t cl = strlen(context);
    long best = 0;
    for (int i = 0; i < npairs; i++) {
        size_t al = strlen(pairs[i].a);
        if (al <= cl && !strcmp(context + cl - al, pairs[i].a) && !strcmp(pairs[i].b, word) && pairs[i].weight > best)
            best = pairs[i].weight;
    }
    return best;
}

static int collect(Match *m, const char *chosen, Cand **out) {
    Cand *c = NULL; int nc = 0, cc = 0;
    for (int i = 0; i < nentries; i++) {
        m->end = 0; m->partial = 1 << 20;
        match(m, &entries[i], 0, 0, 0);
        if (m->end == 0) continue;
        int dup = -1;
        for (int j = 0; j < nc; j++) if (!strcmp(c[j].text, entries[i].word) && c[j].used == m->end) dup = j;
        long score = eff(&entries[i]) + (chosen && *chosen ? pair_bonus(chosen, entries[i].word) : 0);
        if (dup >= 0) {
            if (m->partial < c[dup].partial || (m->partial == c[dup].partial && score > c[dup].score)) { c[dup].partial = m->partial; c[dup].score = score; }
            continue;
        }
        c = grow(c, &cc, nc + 1, sizeof(Cand));
        c[nc].text = entries[i].word; c[nc].score = score; c[nc].used = m->end; c[nc++].partial = m->partial;
    }
    if (nc > 1) qsort(c, nc, sizeof(Cand), cmp_cand);
    *out = c;
    return nc < MAX_CANDIDATES ? nc : MAX_CANDIDATES;
}

/* Splits one separator-free run into syllables (fewest pieces; a piece at the end may be a syllable
 * prefix) and appends it to out with ' between pieces. */
static void segment(const char *in, int n, int nine, char *out) {
    int *cost = malloc(sizeof(int) * (n + 1)), *from = malloc(sizeof(int) * (n + 1)), *pick = malloc(sizeof(int) * (n + 1));
    if (!cost || !from || !pick) abort();
    cost[0] = 0;
    for (int j = 1; j <= n; j++) { cost[j] = 1 << 29; from[j] = j - 1; pick[j] = -1; }
    for (int i = 0; i < n; i++) {
        if (cost[i] >= 1 << 29) continue;
        if (cost[i] + 100 < cost[i + 1]) { cost[i + 1] = cost[i] + 100; from[i + 1] = i; pick[i + 1] = -1; }
        for (int s = 0; s < nsyllables; s++) {
            int len = (int) strlen(syllables[s]);
            int full = len <= n - i && same(in + i, syllables[s], len, nine);
            int part = !full && len > n - i && same(in + i, syllables[s], n - i, nine);
            int j = full ? i + len : part ? n : -1, c = full ? 10 : 15;
            if (j < 0) continue;
            if (cost[i] + c < cost[j] || (cost[i] + c == cost[j] && pick[j] >= 0 && sylWeight[s] > sylWeight[pick[j]])) {
                cost[j] = cost[i] + c; from[j] = i; pick[j] = s;
            }
        }
    }
    int *cut = malloc(sizeof(int) * (n + 1)), nc = 0;
    if (!cut) abort();
    for (int j = n; j > 0; j = from[j]) cut[nc++] = j;
    size_t o = strlen(out);
    for (int k = nc - 1, i = 0; k >= 0; i = cut[k--]) {
        if (o > 0 && out[o - 1] != '\'') out[o++] = '\'';
        for (int t = i; t < cut[k]; t++)
            out[o++] = pick[cut[k]] >= 0 ? syllables[pick[cut[k]]][t - i]
                     : nine && in[t] >= '2' && in[t] <= '9' ? "  adgjmptw"[in[t] - '0'] : in[t];
    }
    out[o] = 0;
    free(cost); free(from); free(pick); free(cut);
}

/* Segmented display of the whole input: separators kept as ', runs split into syllables. */
static char *display(const char *in, int n, char sep, int nine, const char *prefix) {
    char *out = malloc(strlen(prefix) + (size_t) n * 2 + 2);
    if (!out) abort();
    strcpy(out, prefix);
    for (int i = 0; i < n;) {
        if (in[i] == sep) { i++; size_t o = strlen(out); if (o > 0 && out[o - 1] != '\'') { out[o] = '\''; out[o + 1] = 0; } continue; }
        int run = 0;
        while (i + run < n && in[i + run] != sep) run++;
        segment(in + i, run, nine, out);
        i += run;
    }
    return out;
}

/* ---- JNI ---- (each helper does nothing once a Java exception is pending) */

static int pending(JNIEnv *env) { return (*env)->ExceptionCheck(env); }

static jobject new_object(JNIEnv *env, const char *name) {
    if (pending(env)) return NULL;
    jclass cls = (*env)->FindClass(env, name);
    if (!cls) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobject o = init ? (*env)->NewObject(env, cls, init) : NULL;
    (*env)->DeleteLocalRef(env, cls);
    return o;
}

static jobject new_list(JNIEnv *env) { return new_object(env, "java/util/ArrayList"); }
static jobject new_bean(JNIEnv *env) { return new_object(env, "com/cydelor/ime/bean/PinyinBean"); }

static void call(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject arg) {
    if (pending(env) || !obj || !arg) return;
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if (m) { (*env)->CallBooleanMethod(env, obj, m, arg); pending(env); }
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, arg);
}

static void list_add_str(JNIEnv *env, jobject list, const char *s) {
    if (!pending(env)) call(env, list, "add", "(Ljava/lang/Object;)Z", (*env)->NewStringUTF(env, s));
}

static void list_add_int(JNIEnv *env, jobject list, int v) {
    if (pending(env)) return;
    jclass cls = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID m = cls ? (*env)->GetStaticMethodID(env, cls, "valueOf", "(I)Ljava/lang/Integer;") : NULL;
    jobject o = m ? (*env)->CallStaticObjectMethod(env, cls, m, v) : NULL;
    if (cls) (*env)->DeleteLocalRef(env, cls);
    if (!pending(env)) call(env, list, "add", "(Ljava/lang/Object;)Z", o);
}

/* Calls a bean setter (void, one object argument) and drops the local reference to the value. */
static void set(JNIEnv *env, jobject bean, const char *setter, const char *sig, jobject value) {
    if (pending(env) || !bean || !value) return;
    jclass cls = (*env)->GetObjectClass(env, bean);
    jmethodID m = (*env)->GetMethodID(env, cls, setter, sig);
    if (m) { (*env)->CallVoidMethod(env, bean, m, value); pending(env); }
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, value);
}

static char *get_str(JNIEnv *env, jstring s) {
    const char *u = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    if (!u) return dupn("", 0);
    char *d = dupn(u, strlen(u));
    (*env)->ReleaseStringUTFChars(env, s, u);
    return d;
}

static void fill_candidates(JNIEnv *env, jobject bean, Cand *c, int n) {
    jobject hanzi = new_list(env), indices = new_list(env);
    for (int i = 0; i < n; i++) { list_add_str(env, hanzi, c[i].text); list_add_int(env, indices, c[i].used); }
    set(env, bean, "setHanzi", "(Ljava/util/ArrayList;)V", hanzi);
    set(env, bean, "setIndices", "(Ljava/util/ArrayList;)V", indices);
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_setDictPath(JNIEnv *env, jobject self, jstring path, jint n) {
    (void) self; (void) n;
    char *dir = get_str(env, path);
    pthread_mutex_lock(&lock);
    free_all();
    dictDir = dir;
    load_file("models/syllables.txt", on_syllable);
    load_file("models/words.txt", on_word);
    load_file("models/predict.txt", on_pair);
    load_file("user_data/user_words.txt", on_user);
    for (int i = 0; i < nentries; i++)
        for (int k = 0; k < entries[i].nsyl; k++) sylWeight[find_syllable(entries[i].syl[k], strlen(entries[i].syl[k]))] += eff(&entries[i]);
    loaded = nentries > 0;
    jboolean r = loaded;
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_clear(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    free_all();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_isImeExit(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    jboolean r = loaded;
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_recognize(JNIEnv *env, jobject self, jstring input, jstring chosen) {
    (void) self;
    char *in = get_str(env, input), *ch = get_str(env, chosen);
    for (char *p = in; *p; p++) if (*p >= 'A' && *p <= 'Z') *p += 'a' - 'A';
    jobject bean = new_bean(env);
    pthread_mutex_lock(&lock);
    if (loaded && *in) {
        Match m = { in, (int) strlen(in), '\'', 0, NULL, 0, 0, 0 };
        Cand *c; int n = collect(&m, ch, &c);
        fill_candidates(env, bean, c, n);
        char *py = display(in, m.n, '\'', 0, "");
        if (!pending(env)) set(env, bean, "setPinyin", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, py));
        free(py); free(c);
    }
    pthread_mutex_unlock(&lock);
    free(in); free(ch);
    return bean;
}

JNIEXPORT jobject JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_recognize9(JNIEnv *env, jobject self, jstring digits, jstring chosen, jstring picked) {
    (void) self;
    char *in = get_str(env, digits), *ch = get_str(env, chosen), *pk = get_str(env, picked);
    jobject bean = new_bean(env);
    pthread_mutex_lock(&lock);
    int n = (int) strlen(in);
    if (loaded && n > 0) {
        char *picks[64], *save = NULL; int np = 0, pos = 0;
        char *shown = malloc(strlen(pk) + 1);
        for (char *s = strtok_r(pk, "'", &save); s && np < 64; s = strtok_r(NULL, "'", &save)) picks[np++] = s;
        if (!shown) abort();
        shown[0] = 0;
        for (int k = 0; k < np; k++) {
            while (pos < n && in[pos] == '1') pos++;
            pos += (int) strlen(picks[k]);
            if (k) strcat(shown, "'");
            strcat(shown, picks[k]);
        }
        if (pos > n) pos = n;
        Match m = { in, n, '1', 1, picks, np, 0, 0 };
        Cand *c; int nc = collect(&m, ch, &c);
        fill_candidates(env, bean, c, nc);
        free(c);
        char *py = display(in + pos, n - pos, '1', 1, shown);
        if (!pending(env)) set(env, bean, "setPinyin", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, py));
        free(py); free(shown);
        /* choices: syllables the digits after the picked ones start with, longest first; then the first key's letters */
        while (pos < n && in[pos] == '1') pos++;
        int run = 0;
        while (pos + run < n && in[pos + run] != '1') run++;
        jobject choices = new_list(env);
        int count = 0;
        for (int len = run; len >= 1 && count < MAX_CHOICES; len--) {
            for (;;) {
                int best = -1;
                for (int s = 0; s < nsyllables; s++) {
                    if ((int) strlen(syllables[s]) != len || !same(in + pos, syllables[s], len, 1) || sylWeight[s] < 0) continue;
                    if (best < 0 || sylWeight[s] > sylWeight[best]) best = s;
                }
                if (best < 0 || count >= MAX_CHOICES) break;
                list_add_str(env, choices, syllables[best]);
                sylWeight[best] = -1 - sylWeight[best];
                count++;
            }
        }
        for (int s = 0; s < nsyllables; s++) if (sylWeight[s] < 0) sylWeight[s] = -1 - sylWeight[s];
        if (run > 0 && in[pos] >= '2' && in[pos] <= '9') {
            for (char l = 'a'; l <= 'z'; l++) {
                char one[2] = { l, 0 };
                if (key_of(l) == in[pos] && find_syllable(one, 1) < 0) list_add_str(env, choices, one);
            }
        }
        set(env, bean, "setChoices", "(Ljava/util/ArrayList;)V", choices);
    }
    pthread_mutex_unlock(&lock);
    free(in); free(ch); free(pk);
    return bean;
}

JNIEXPORT jobject JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_predict(JNIEnv *env, jobject self, jstring text) {
    (void) self;
    char *t = get_str(env, text);
    jobject bean = new_bean(env);
    pthread_mutex_lock(&lock);
    size_t tl = strlen(t);
    if (loaded && tl > 0) {
        Cand *c = NULL; int nc = 0, cc = 0;
        /* words that begin with the last 1-3 characters of the text give their remainder; pairs give their follower */
        size_t starts[4]; int ns = 0;
        for (size_t i = tl; i > 0 && ns < 3;) { do i--; while (i > 0 && ((unsigned char) t[i] & 0xC0) == 0x80); starts[ns++] = i; }
        for (int i = 0; i < nentries + npairs; i++) {
            const char *out = NULL; long score = 0;
            if (i < nentries) {
                for (int k = ns - 1; k >= 0 && !out; k--) {
                    size_t l = tl - starts[k];
                    if (strlen(entries[i].word) > l && !strncmp(entries[i].word, t + starts[k], l)) { out = entries[i].word + l; score = eff(&entries[i]) * (k + 1); }
                }
            } else {
                Pair *p = &pairs[i - nentries];
                size_t al = strlen(p->a);
                if (al <= tl && !strcmp(t + tl - al, p->a)) { out = p->b; score = p->weight * 4; }
            }
            if (!out) continue;
            int j = 0;
            while (j < nc && strcmp(c[j].text, out)) j++;
            if (j < nc) { c[j].score += score; continue; }
            c = grow(c, &cc, nc + 1, sizeof(Cand));
            c[nc].text = (char *) out; c[nc].score = score; c[nc].used = 0; c[nc++].partial = 0;
        }
        if (nc > 1) qsort(c, nc, sizeof(Cand), cmp_cand);
        jobject hanzi = new_list(env);
        for (int i = 0; i < nc && i < MAX_CANDIDATES; i++) list_add_str(env, hanzi, c[i].text);
        set(env, bean, "setHanzi", "(Ljava/util/ArrayList;)V", hanzi);
        free(c);
    }
    pthread_mutex_unlock(&lock);
    free(t);
    return bean;
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeZh_reportWord(JNIEnv *env, jobject self, jstring word) {
    (void) self;
    char *w = get_str(env, word);
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    if (loaded && *w && bmp_utf8(w)) {
        int best = -1;
        for (int i = 0; i < nentries; i++)
            if (!strcmp(entries[i].word, w) && (best < 0 || eff(&entries[i]) > eff(&entries[best]))) best = i;
        if (best < 0) {
            /* a new phrase: each character's most common reading */
            size_t cap = strlen(w) * 8 + 1, o = 0;
            char *py = malloc(cap);
            if (!py) abort();
            py[0] = 0;
            for (const char *p = w; *p && py;) {
                const char *q = p + 1;
                while (((unsigned char) *q & 0xC0) == 0x80) q++;
                int r = -1;
                for (int i = 0; i < nentries; i++)
                    if (entries[i].nsyl == 1 && strlen(entries[i].word) == (size_t) (q - p) && !strncmp(entries[i].word, p, q - p)
                        && (r < 0 || eff(&entries[i]) > eff(&entries[r]))) r = i;
                if (r < 0 || o + strlen(entries[r].pinyin) + 2 > cap) { free(py); py = NULL; break; }
                o += (size_t) sprintf(py + o, "%s%s", o ? "'" : "", entries[r].pinyin);
                p = q;
            }
            if (py) { best = add_entry(w, py, 0); free(py); }
        }
        if (best >= 0) { entries[best].user++; save_user(); ok = JNI_TRUE; }
    }
    pthread_mutex_unlock(&lock);
    free(w);
    return ok;
}
